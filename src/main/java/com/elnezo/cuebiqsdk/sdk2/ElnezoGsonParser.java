/*
 * Implements JsonParser on one Gson instance and returns QTry values typed with ElnezoError. When
 * reading, the input first goes through a non-empty filter and then through a guarded
 * Gson.fromJson call. When writing, Gson.toJson is wrapped in the same guarded way. The helper
 * classes named after each method hold the filter, the error builders and the Gson calls.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.google.gson.Gson;

import f.a0.d.j;

public final class ElnezoGsonParser implements JsonParser {
   private final Gson gson;

   @Override
   public final <S> QTry<S, ElnezoError> fromJsonToObject(String json, Class<S> classType) {
      j.b(json, "json");
      j.b(classType, "classType");
      // An empty string fails the length test in $2 and takes the error from $1. Any non-empty
      // text, even " ", goes on to the Gson parse in $3.
      return QTry.Companion_2.success(json)
            .filterOr(ElnezoGsonParser$fromJsonToObject$1.INSTANCE, ElnezoGsonParser$fromJsonToObject$2.INSTANCE)
            .flatMap(new ElnezoGsonParser$fromJsonToObject$3(this, json, classType));
   }

   @Override
   public final <S> QTry<String, ElnezoError> fromObjectToJson(S obj, Class<S> classType) {
      // obj gets no check here, unlike classType, so a null value reaches toJson as is.
      j.b(classType, "classType");
      return QTry.Companion_2.catching(ElnezoGsonParser$fromObjectToJson$1.INSTANCE,
            new ElnezoGsonParser$fromObjectToJson$2(this, obj, classType));
   }

   public final Gson getGson() {
      return this.gson;
   }

   public ElnezoGsonParser(Gson gson) {
      j.b(gson, "gson");
      this.gson = gson;
   }
}
