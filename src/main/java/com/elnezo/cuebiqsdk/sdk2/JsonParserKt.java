/*
 * Holds two private static generic helpers that take a JsonParser together with either a json
 * string or a target object, without a Class argument.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.d.j;

public final class JsonParserKt {
   private static final <S> QTry<S, ElnezoError> fromJsonToObject(JsonParser parser, String json) {
      j.a(4, "S");
      throw null;
   }

   private static final <S> QTry<String, ElnezoError> fromObjectToJson(JsonParser parser, S target) {
      j.a(4, "S");
      throw null;
   }
}
