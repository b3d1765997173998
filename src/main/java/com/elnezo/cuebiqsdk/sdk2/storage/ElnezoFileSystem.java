package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Keeps SDK data as UTF-8 text files in the app's files directory. Exceptions raised while
 * resolving, checking, creating or reading a file become a generic ElnezoError.
 */
final class ElnezoFileSystem implements FileSystem {

    private final Context context;

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * A missing or unreadable file gives a failure rather than an empty string.
     */
    @Override
    @NotNull
    public QTry<String, ElnezoError> read(@NotNull final String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Function1<Exception, ElnezoError> onFault = new Function1<Exception, ElnezoError>() {
            @NotNull
            public final ElnezoError invoke(@NotNull Exception it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return ElnezoError.Companion.generic(it);
            }
        };
        // The path is resolved against getFilesDir on every call, so fileName is relative to that
        // directory.
        Function0<File> provider = new Function0<File>() {
            @NotNull
            public final File invoke() {
                return new File(getContext().getFilesDir(), fileName);
            }
        };
        QTry<String, ElnezoError> result = QTry.Companion.catching(onFault, provider).flatMap((Function1)(new Function1<File, QTry<? extends String, ? extends ElnezoError>>() {
            @NotNull
            public QTry<String, ElnezoError> invoke(@NotNull final File it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Function1<Exception, ElnezoError> onFault = new Function1<Exception, ElnezoError>() {

                    @NotNull
                    public final ElnezoError invoke(@NotNull Exception it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return ElnezoError.Companion.generic(it);
                    }
                };
                Function0<String> provider = new Function0<String>() {
                    public final String invoke() {
                        return FilesKt.readText(it, Charsets.UTF_8);
                    }
                };
                return QTry.Companion.catching(onFault, provider);
            }
        }));
        return result;
    }

    /**
     * Creates the file when it is absent, then replaces its whole content with text encoded as
     * UTF-8.
     */
    @Override
    @NotNull
    public QTry<Unit, ElnezoError> write(@NotNull final String fileName, @NotNull final String text) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Function1<Exception, ElnezoError> onFault = new Function1<Exception, ElnezoError>() {
            @NotNull
            public final ElnezoError invoke(@NotNull Exception it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return ElnezoError.Companion.generic(it);
            }
        };
        Function0<File> provider = new Function0<File>() {
            @NotNull
            public final File invoke() {
                return new File(getContext().getFilesDir(), fileName);
            }
        };
        QTry result = QTry.Companion.catching(onFault, provider).flatMap((Function1)(new Function1<File, QTry<? extends Pair<? extends File, ? extends Boolean>, ? extends ElnezoError>>() {
            @NotNull
            public QTry<Pair<File, Boolean>, ElnezoError> invoke(@NotNull final File file) {
                Intrinsics.checkParameterIsNotNull(file, "file");
                Function1<Exception, ElnezoError> onFault = new Function1<Exception, ElnezoError>() {

                    @NotNull
                    public final ElnezoError invoke(@NotNull Exception it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return ElnezoError.Companion.generic(it);
                    }
                };
                Function0<Pair<File, Boolean>> provider = new Function0<Pair<File, Boolean>>() {
                    @NotNull
                    public final Pair<File, Boolean> invoke() {
                        // The existence check comes first so that createNewFile runs only for a
                        // file that is missing.
                        return new Pair<File, Boolean>(file, file.exists());
                    }
                };
                return QTry.Companion.catching(onFault, provider);
            }
        })).flatMap((Function1)(new Function1<Pair<? extends File, ? extends Boolean>, QTry<? extends File, ? extends ElnezoError>>() {
            @NotNull
            public QTry<? extends File, ElnezoError> invoke(@NotNull Pair<? extends File, ? extends Boolean> pair) {
                Intrinsics.checkParameterIsNotNull(pair, "<name for destructuring parameter 0>");
                final File file = (File)pair.component1();
                return ((Boolean)pair.component2()).booleanValue() ? (QTry)QTry.Companion.success(file) : QTry.Companion.catching((Function1)(new Function1<Exception, ElnezoError>() {
                    @NotNull
                    public final ElnezoError invoke(@NotNull Exception it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return ElnezoError.Companion.generic(it);
                    }
                }), (Function0)(new Function0<Boolean>() {
                    public final Boolean invoke() {
                        try {
                            // This returns false if the file appeared after the existence check.
                            // The result is ignored, so the write still goes ahead. A fileName
                            // naming a missing subdirectory fails here, because createNewFile
                            // makes no parent directories.
                            return file.createNewFile();
                        } catch (IOException e) {
                            throw sneakyThrow(e);
                        }
                    }
                }))
                        .map((Function1)(new Function1<Boolean, File>() {
                            public final File invoke(Boolean it) {
                                return file;
                            }
                        }));
            }
        })).map((Function1)(new Function1<File, Unit>() {
            @NotNull
            public final Unit invoke(@NotNull File it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Charset charset = Charsets.UTF_8;
                byte[] bytes = text.getBytes(charset);
                Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
                // writeBytes replaces the existing content, so a shorter text leaves no trailing
                // bytes from the previous one.
                FilesKt.writeBytes(it, bytes);
                return Unit.INSTANCE;
            }
        }));
        return result;
    }

    // Rethrows a checked exception undeclared, so QTry.catching receives the original exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The context is held only to resolve getFilesDir on each read and write.
     */
    public ElnezoFileSystem(@NotNull Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
