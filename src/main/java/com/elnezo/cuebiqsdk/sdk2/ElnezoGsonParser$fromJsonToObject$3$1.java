/*
 * Converts the exception caught while Gson parses the input into the parsing error built by
 * ElnezoError.Companion.parsing, so the failure is carried as an ElnezoError value.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class ElnezoGsonParser$fromJsonToObject$3$1 extends k<ElnezoError> implements b_2<Exception, ElnezoError> {
   public static final ElnezoGsonParser$fromJsonToObject$3$1 INSTANCE = new ElnezoGsonParser$fromJsonToObject$3$1();

   ElnezoGsonParser$fromJsonToObject$3$1() {
      super(1);
   }

   @Override
   public final ElnezoError invoke(Exception it) {
      j.b(it, "it");
      return ElnezoError.Companion.parsing(it);
   }
}
