/*
 * Declares repository operations that send an opt-in or opt-out choice, with an IFA, a country
 * code and a set of policy types, and that fetch country codes or the Policy for one country. Each
 * operation has a second overload that takes an OptantsApi argument.
 */
package io.vallelin.networkmodule.network.optant;

import f.a.l;

import io.vallelin.networkmodule.data.OptChoiceResult;
import io.vallelin.networkmodule.data.Policy;
import io.vallelin.networkmodule.data.PolicyType;

import java.util.Set;

public interface OptantsRepository {

    OptantsApi getOptantsApi();

    l<OptChoiceResult> sendObservableOptInChoice(boolean optIn,
                                                 String IFA,
                                                 String countryCode,
                                                 Set<? extends PolicyType> policyTypes);

    /**
     * Same request as the overload above, but the caller supplies the OptantsApi to use.
     */
    l<OptChoiceResult> sendObservableOptInChoice(OptantsApi optantsApi,
                                                 boolean optIn,
                                                 String IFA,
                                                 String countryCode,
                                                 Set<? extends PolicyType> policyTypes);

    l<Set<String>> getObservableCountryCodes();

    l<Set<String>> getObservableCountryCodes(OptantsApi optantsApi);

    l<Policy> getObservablePolicy(String countryCode);

    /**
     * Takes the country code for which a Policy is requested.
     */
    l<Policy> getObservablePolicy(OptantsApi optantsApi, String countryCode);
}
