/*
 * Abstracts reading the current SDKStatus and writing a new one; the write returns a QTry whose
 * error side is an ElnezoError.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;

import f.t;

public interface SDKStatusAccessor {
   SDKStatus get();

   QTry<t, ElnezoError> set(SDKStatus status);
}
