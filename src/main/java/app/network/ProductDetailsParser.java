/*
 * Parses a JSON string into a ProductInfo, reading introductory_price, init_setup and a key field
 * from a nested product object, or from the top-level object when no usable nested object exists.
 * Malformed JSON or a non-object root makes Gson throw.
 */
package app.network;

import player.ProductKeys;
import app.response.ResponseParser;
import keys2.KeyHelper;
import billing.ProductInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class ProductDetailsParser {
  public static final ProductInfo parseProductDetails(String jsonString) {
    JsonObject productDetailObject = JsonParser.parseString(jsonString).getAsJsonObject();
    JsonObject productObject = null;

    // The product fields are either nested under the product key or sit at the top level.
    String productKey = ProductKeys.key;
    JsonElement productElement = null;
    // The nested path is taken only when the key exists, is not JSON null and holds an object; a
    // null or a number under that key falls back to the top level.
    if (productDetailObject.has(productKey)) {
        JsonElement element = productDetailObject.get(productKey);
        if (!(element instanceof JsonNull)) {
            productElement = element;
        }
    }
    if (productElement != null && productElement.isJsonObject()) {
        productObject = productElement.getAsJsonObject();
    }

    if (productObject != null) {
        String introductoryPrice = null;

        JsonElement priceElement = ResponseParser.getElement(productObject, "introductory_price");
        if (priceElement != null) {
          // getAsString throws if the element is an object or array rather than a primitive.
          introductoryPrice = priceElement.getAsString();
        }

        Boolean initSetup = null;

        JsonElement initSetupElement = ResponseParser.getElement(productObject, "init_setup");
        if (initSetupElement != null) {
          initSetup = initSetupElement.getAsBoolean();
        }
        // Both branches build ProductInfo the same way, differing only in which object the fields
        // are read from.
        return new ProductInfo(introductoryPrice, initSetup, KeyHelper.read(productObject, ProductInfo.keyField), 0);
    } else {
        String introductoryPrice;

        JsonElement priceElement = ResponseParser.getElement(productDetailObject, "introductory_price");
        if (priceElement != null) {
          introductoryPrice = priceElement.getAsString();
        } else {
          introductoryPrice = null;
        }

        Boolean initSetup;

        JsonElement initSetupElement = ResponseParser.getElement(productDetailObject, "init_setup");
        if (initSetupElement != null) {
          initSetup = initSetupElement.getAsBoolean();
        } else {
          initSetup = null;
        }
        return new ProductInfo(introductoryPrice, initSetup, KeyHelper.read(productDetailObject, ProductInfo.keyField), 0);
    }
  }
}
