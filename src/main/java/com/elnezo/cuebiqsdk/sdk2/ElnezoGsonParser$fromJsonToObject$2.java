/*
 * Supplies the predicate that fromJsonToObject filters on: a string passes only when its length is
 * above zero, so "" fails while " " passes.
 */
package com.elnezo.cuebiqsdk.sdk2;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class ElnezoGsonParser$fromJsonToObject$2 extends k implements b_2 {
   public static final ElnezoGsonParser$fromJsonToObject$2 INSTANCE = new ElnezoGsonParser$fromJsonToObject$2();

   ElnezoGsonParser$fromJsonToObject$2() {
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      return this.invoke((String)value);
   }

   public final boolean invoke(String it) {
      j.b(it, "it");
      return it.length() > 0;
   }
}
