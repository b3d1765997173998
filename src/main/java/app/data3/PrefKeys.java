package app.data3;

/**
 * Builds a key from the shared prefix and an index.
 */
public abstract class PrefKeys {
   /**
    * The prefix is computed once per process, then reused for every index. For prefix P and index
    * 3 the key is "P3", with no separator.
    */
   public static String keyForIndex(int index) {
      return (String)PrefsStore.prefixLazy.getValue() + index;
   }
}
