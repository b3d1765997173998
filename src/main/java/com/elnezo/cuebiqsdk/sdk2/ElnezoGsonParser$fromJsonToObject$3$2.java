/*
 * Performs the actual parse for fromJsonToObject: it reads the Gson instance, the json text and
 * the target class from the enclosing step and hands them to Gson.fromJson.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.google.gson.Gson;

import f.a0.c.a_2;
import f.a0.d.k;

final class ElnezoGsonParser$fromJsonToObject$3$2 extends k implements a_2 {
   final ElnezoGsonParser$fromJsonToObject$3 outer;

   @Override
   public final Object invoke() {
      Gson gson = this.outer.parser.getGson();
      String json = this.outer.json;
      Class classType = this.outer.classType;
      return gson.fromJson(json, classType);
   }

   ElnezoGsonParser$fromJsonToObject$3$2(ElnezoGsonParser$fromJsonToObject$3 outer) {
      super(0);
      this.outer = outer;
   }
}
