package com.elnezo.cuebiqsdk.sdk2.storage

import android.content.Context

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

import java.io.File

/**
 * A simple implementation of a file storage only for one file
 */
class FileStorage private constructor(
        private val fileName : String,
        private val context: Context
)  : Storage {

    /**
     * Creates the file if it doesn't already exist
     * @return the file
     */
    private fun createFileIfNeeded() : QTry<File, ElnezoError> {
        return QTry.catching { File(context.filesDir, fileName) }
                .flatMap { file -> QTry.catching {
                        // The exists check is wrapped too, since file access can throw.
                        Pair(file, file.exists())
                    }
                }
                .flatMap { (file, exists) ->
                    if (exists) QTry.succeeded(file)
                    else QTry.catching { file.createNewFile() }.map { file }
                }
    }

    /**
     * Read the content of the file and map it to a String
     */
    override fun read() : QTry<String?, ElnezoError> {
        // Reading never creates the file, so a missing file comes back as a failed QTry, not an
        // empty string.
        return QTry.catching { File(context.filesDir, fileName) }
                .flatMap { file -> QTry.catching { file.readText() } }
    }

    /**
     * Write this data in the file
     */
    override fun write(data: String) : QTry<Unit, ElnezoError> {
        // Writing creates the file first, and writeText then replaces any earlier content with
        // data.
        return createFileIfNeeded()
                .flatMap {
                    file -> QTry.catching { file.writeText(data) }
                }

    }

    companion object {

        /**
         * Standard creator for a file storage
         * @param context required to access the filesystem
         */
        @JvmStatic
        fun buffer(context: Context) : FileStorage {
            // Every storage made here shares the single file named "buffer" in the app's files
            // directory.
            return FileStorage("buffer", context)
        }
    }
}
