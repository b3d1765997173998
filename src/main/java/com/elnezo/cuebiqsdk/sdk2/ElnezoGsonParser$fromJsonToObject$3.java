/*
 * Runs as the flatMap step of fromJsonToObject, after the text has passed the non-empty filter. It
 * joins the parse in $3$2 with the error mapping in $3$1 through QTry.Companion_2.catching.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class ElnezoGsonParser$fromJsonToObject$3 extends k implements b_2 {
   final ElnezoGsonParser parser;
   final String json;
   final Class classType;

   /**
    * The argument is not used; the parse reads the json captured at construction instead.
    */
   public final QTry invoke(String it) {
      j.b(it, "it");
      return QTry.Companion_2.catching(ElnezoGsonParser$fromJsonToObject$3$1.INSTANCE, new ElnezoGsonParser$fromJsonToObject$3$2(this));
   }

   @Override
   public final Object invoke(Object value) {
      return this.invoke((String)value);
   }

   ElnezoGsonParser$fromJsonToObject$3(ElnezoGsonParser parser, String json, Class classType) {
      super(1);
      this.parser = parser;
      this.json = json;
      this.classType = classType;
   }
}
