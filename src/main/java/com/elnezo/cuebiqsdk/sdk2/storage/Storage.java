/*
 * Abstracts a store of one current model value that can be read, overwritten, or modified by a
 * function. DefaultImpls builds modify from read, apply, then write.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.c.b_2;
import f.t;

public interface Storage<Model> {
    Model getCurrentValue();

    QTry<t, ElnezoError> modify(b_2<? super Model, ? extends Model> f);

    QTry<t, ElnezoError> write(Model model);

    final class DefaultImpls {
        public static <Model> QTry<t, ElnezoError> modify(Storage<Model> storage,
                b_2<? super Model, ? extends Model> f) {
            // The function's result replaces the whole value, and the returned QTry comes only
            // from write.
            return storage.write(f.invoke(storage.getCurrentValue()));
        }
    }
}
