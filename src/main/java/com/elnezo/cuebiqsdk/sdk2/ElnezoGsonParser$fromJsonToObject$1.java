/*
 * Builds the error that fromJsonToObject reports when its filter rejects the input; the content of
 * the input string does not shape the error.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.api.ElnezoException;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

/**
 * Error produced when the json to parse is empty.
 */
final class ElnezoGsonParser$fromJsonToObject$1 extends k<ElnezoError.Generic>
      implements b_2<String, ElnezoError.Generic> {
   /**
    * One shared instance serves every call, since the function keeps no state.
    */
   public static final ElnezoGsonParser$fromJsonToObject$1 INSTANCE = new ElnezoGsonParser$fromJsonToObject$1();

   ElnezoGsonParser$fromJsonToObject$1() {
      super(1);
   }

   @Override
   public final ElnezoError.Generic invoke(String it) {
      j.b(it, "it");
      return new ElnezoError.Generic(new ElnezoException("Gson parsing error"));
   }
}
