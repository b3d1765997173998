/*
 * Turns any exception raised while Gson serializes an object into the parsing error from
 * ElnezoError.Companion, which becomes the error side of the QTry that fromObjectToJson returns.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class ElnezoGsonParser$fromObjectToJson$1 extends k<ElnezoError> implements b_2<Exception, ElnezoError> {
   public static final ElnezoGsonParser$fromObjectToJson$1 INSTANCE = new ElnezoGsonParser$fromObjectToJson$1();

   ElnezoGsonParser$fromObjectToJson$1() {
      super(1);
   }

   @Override
   public final ElnezoError invoke(Exception it) {
      j.b(it, "it");
      return ElnezoError.Companion.parsing(it);
   }
}
