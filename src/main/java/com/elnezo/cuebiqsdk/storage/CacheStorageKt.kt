/*
 * Builds a file-backed accessor for one model stored as JSON under fileDir/fileName. Reading
 * parses the file's text into the raw class and converts it forward. Writing creates the file if
 * it is absent, converts the model backward, serializes it and replaces the text. Each step is a
 * QTry chained by flatMap, so the chain stops at the first failing step.
 */
@file:JvmName("CacheStorageKt")

package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.parsing.JsonParser
import java.io.File

/**
 * The default parser is taken from current each time fileAccessor is called without a parser.
 */
internal fun <RawModel : Any, Model> fileAccessor(
    fileDir: File,
    fileName: String,
    conversion: Conversion<RawModel, Model>,
    modelClassType: Class<RawModel>,
    jsonParser: JsonParser = current.jsonParser()
): ResourceAccessor<Model> = ResourceAccessor(
    read = {
        QTry.catching {
            File(fileDir, fileName)
        }.flatMap { file ->
            QTry.catching {
                file.readText()
            }
        }.flatMap { rawModelString ->
            jsonParser.fromJsonToObject(rawModelString, modelClassType)
        }.map {
            conversion.forward(it)
        }
    },
    write = { model ->
        QTry.catching {
            File(fileDir, fileName)
        }.flatMap { file ->
            QTry.catching {
                file to file.exists()
            }
        }.flatMap { (file, exists) ->
            if (exists) QTry.success(file)
            else QTry.catching {
                // createNewFile's Boolean result is dropped, and the chain continues with the file
                // itself.
                file.createNewFile()
            }.map { file }
        }.flatMap { file ->
            jsonParser.fromObjectToJson(conversion.backward(model), modelClassType).map {
                file to it
            }
        }.flatMap { (file, jsonString) ->
            QTry.catching {
                file.writeText(jsonString)
            }
        }
    }
)
