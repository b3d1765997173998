package io.vallelin.networkmodule;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import io.reactivex.schedulers.Schedulers;
import io.vallelin.locs.finder.network.NetworkEntity;
import io.vallelin.locs.utils.MainConfigUtil;
import io.vallelin.networkmodule.network.NetworkService;
import io.vallelin.networkmodule.network.networking.ipv4.Ipv4Repository;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vallelin.ValleLinServerStandIn;

/** The SDK's data network client as the core starts it: the IPv4 check against the stand-in, then cached. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ValleLinServerStandIn server;

    @Before
    public void start() throws Exception {
        server = new ValleLinServerStandIn("prod");
        // Both URLs must be set before the network service is initialised, because the settings
        // passed to it are built from MainConfigUtil at that point.
        MainConfigUtil.INSTANCE.setBaseUrlDomainSetting(server.domain());
        MainConfigUtil.INSTANCE.setIpv4UrlSetting(server.ipv4Url());
        NetworkEntity.Companion.ensureNetworkServiceInitialization(context,
                MainConfigUtil.INSTANCE.provideNetworkSettings(context, MainConfigUtil.INSTANCE.provideMainConfig(context)), false);
    }

    @After
    public void stop() {
        server.close();
        MainConfigUtil.INSTANCE.setBaseUrlDomainSetting(null);
        MainConfigUtil.INSTANCE.setIpv4UrlSetting(null);
    }

    @Test
    public void ipv4IsFetchedOnceAndThenServedFromTheCache() {
        Ipv4Repository ipv4 = NetworkService.Companion.get().getIpv4Repository();
        // Trampoline schedulers keep the fetch on the test thread.
        String first = ipv4.getObservableClientIPV4Address(System.currentTimeMillis(),
                Schedulers.trampoline(), Schedulers.trampoline()).blockingFirst();
        assertEquals("127.0.0.1", first);
        // The cached address is returned rather than the "-1" passed in.
        assertEquals("127.0.0.1", ipv4.getLastIpv4("-1"));

        String second = ipv4.getObservableClientIPV4Address(System.currentTimeMillis(),
                Schedulers.trampoline(), Schedulers.trampoline()).blockingFirst();
        assertEquals("127.0.0.1", second);
        assertEquals(1, Collections.frequency(server.requests(), "GET /ipv4"));
    }
}
