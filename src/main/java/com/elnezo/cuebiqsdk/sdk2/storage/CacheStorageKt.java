/*
 * Builds a ResourceAccessor whose read and write functions are QTry chains over one named file in
 * the app's files directory. Reading finds the file, loads it, parses the JSON into RawModel with
 * JsonParser and maps it forward to Model. Writing finds the file, creates it if missing, maps the
 * model backward, serialises it and stores the JSON. Steps that can throw run inside
 * QTry.Companion_2.catching.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;

import f.e0.c_2;
import f.p;
import f.t;
import f.z.b_2;

import java.io.File;
import java.io.IOException;

public final class CacheStorageKt {

    /**
     * modelClassType is the raw type given to JsonParser both ways, so the Conversion must map
     * between it and Model.
     */
    public static final <RawModel, Model> ResourceAccessor<Model> fileAccessor(Context context, String fileName,
            Conversion<RawModel, Model> conversion, JsonParser jsonParser, Class<RawModel> modelClassType) {
        return new ResourceAccessor<>(
                // read
                () -> QTry.Companion_2.catching(() -> new File(context.getFilesDir(), fileName))
                        .flatMap(fileInDisk -> QTry.Companion_2.catching(() -> b_2.a(fileInDisk, c_2.a)))
                        .flatMap(cachedText -> jsonParser.fromJsonToObject(cachedText, modelClassType))
                        .map(rawModel -> conversion.getForward().invoke(rawModel)),
                // write
                model -> QTry.Companion_2.catching(() -> new File(context.getFilesDir(), fileName))
                        .flatMap(file -> QTry.Companion_2.catching(() -> p.a(file, file.exists())))
                        .flatMap(fileAndExists -> {
                            File file = fileAndExists.b();
                            // An existing file is passed on as is; only a missing one reaches
                            // createNewFile.
                            if (fileAndExists.c()) {
                                return QTry.Companion_2.success(file);
                            }
                            // The boolean from createNewFile is dropped and the same File goes on
                            // to the JSON step.
                            return QTry.Companion_2.catching(() -> createNewFile(file))
                                    .map(created -> file);
                        })
                        .flatMap(file -> jsonParser
                                .fromObjectToJson(conversion.getBackward().invoke(model), modelClassType)
                                .map(jsonModel -> p.a(file, jsonModel)))
                        .flatMap(fileAndJson -> {
                            File file = fileAndJson.b();
                            String jsonModel = fileAndJson.c();
                            return QTry.Companion_2.catching(() -> {
                                b_2.a(file, jsonModel, c_2.a);
                                return t.a;
                            });
                        }));
    }

    // Lets the IOException reach QTry.catching unchanged instead of being wrapped
    private static boolean createNewFile(File file) {
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so the checked exception is rethrown undeclared; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
