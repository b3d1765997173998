package io.vallelin.networkmodule.network.networking.ipv4

import io.reactivex.Observable
import retrofit2.http.GET

/** The public IPv4 check: a GET on the ipv4Url answers the caller's address as plain text. */
interface Ipv4Api {

    @GET(".")
    fun getIpv4Address(): Observable<String>
}
