package io.vallelin.locs.initialize;

public interface ResultContract {

    public static final class DefaultImpls {

        /**
         * Always the negation of getSuccessful.
         */
        public static boolean getNotSuccessful(ResultContract resultContract) {
            return !resultContract.getSuccessful();
        }

        /**
         * Success means only that no throwable is present; getInfo plays no part.
         */
        public static boolean getSuccessful(ResultContract resultContract) {
            return resultContract.getThrowable() == null;
        }
    }

    String getInfo();

    boolean getNotSuccessful();

    boolean getSuccessful();

    Throwable getThrowable();
}
