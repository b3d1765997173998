package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and writes a file's whole text by name. Failures come back as QTry values.
 */
public interface FileSystem {

    @NotNull
    QTry<String, ElnezoError> read(@NotNull String fileName);

    @NotNull
    QTry<Unit, ElnezoError> write(@NotNull String fileName, @NotNull String text);
}
