/*
 * Builds two fixed label strings by joining, in a set order, the pieces returned by ResponseKeys.
 * Neither method takes input, so each call returns the same text as long as those pieces stay the
 * same.
 */
package app.connectivity;

import app.text.ResponseKeys;

public abstract class LabelStrings {
   /**
    * Joins thirteen pieces. The first three (alpha, beta, gamma) match the start of
    * buildFooterLabel, and the last eight (beta through lambda) match its end.
    */
   public static final String buildHeaderLabel() {
      ResponseKeys keys = ResponseKeys.INSTANCE;
      StringBuilder builder = new StringBuilder();
      builder.append(ResponseKeys.alpha());
      builder.append(ResponseKeys.beta());
      builder.append(keys.gamma());
      builder.append(keys.delta());
      builder.append(keys.epsilon());
      builder.append(ResponseKeys.beta());
      builder.append(keys.zeta());
      builder.append(keys.eta());
      builder.append(keys.theta());
      builder.append(keys.gamma());
      builder.append(keys.iota());
      builder.append(keys.kappa());
      builder.append(keys.lambda());
      return builder.toString();
   }

   /**
    * Shares the alpha, beta, gamma start with buildHeaderLabel, then adds eta, mu twice, iota,
    * lambda, nu and gamma before the same eight-piece ending.
    */
   public static final String buildFooterLabel() {
      ResponseKeys keys = ResponseKeys.INSTANCE;
      StringBuilder builder = new StringBuilder();
      builder.append(ResponseKeys.alpha());
      builder.append(ResponseKeys.beta());
      builder.append(keys.gamma());
      builder.append(keys.eta());
      builder.append(keys.mu());
      builder.append(keys.mu());
      builder.append(keys.iota());
      builder.append(keys.lambda());
      builder.append(keys.nu());
      builder.append(keys.gamma());
      builder.append(ResponseKeys.beta());
      builder.append(keys.zeta());
      builder.append(keys.eta());
      builder.append(keys.theta());
      builder.append(keys.gamma());
      builder.append(keys.iota());
      builder.append(keys.kappa());
      builder.append(keys.lambda());
      return builder.toString();
   }
}
