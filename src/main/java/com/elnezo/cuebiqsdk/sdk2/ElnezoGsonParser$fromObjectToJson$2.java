/*
 * Performs the serialization for fromObjectToJson by passing the captured object and class to
 * Gson.toJson on the parser's Gson instance. Passing the class makes Gson serialize by that
 * declared type rather than by the object's runtime type.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.google.gson.Gson;

import f.a0.c.a_2;
import f.a0.d.k;

final class ElnezoGsonParser$fromObjectToJson$2 extends k<String> implements a_2<String> {
   final ElnezoGsonParser parser;
   final Object target;
   final Class classType;

   @Override
   public final String invoke() {
      Gson gson = this.parser.getGson();
      Object target = this.target;
      Class classType = this.classType;
      return gson.toJson(target, classType);
   }

   ElnezoGsonParser$fromObjectToJson$2(ElnezoGsonParser parser, Object target, Class classType) {
      super(0);
      this.parser = parser;
      this.target = target;
      this.classType = classType;
   }
}
