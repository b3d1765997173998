package io.vallelin.consent.network.contracts;

public interface ConsentResultContract {
    boolean isNotSuccessful();

    boolean isSuccessful();

    String getInfoMessage();

    Throwable getThrowable();

    /**
     * Default bodies: a result counts as successful exactly when it has no throwable.
     */
    final class DefaultImpls {
        public static boolean isNotSuccessful(ConsentResultContract contract) {
            return !contract.isSuccessful();
        }

        public static boolean isSuccessful(ConsentResultContract contract) {
            // A null throwable means success, whatever getInfoMessage holds.
            return contract.getThrowable() == null;
        }
    }
}
