/*
 * Reports whether Google Play services can be used here, returning true only when the availability
 * check gives SUCCESS.
 */
package location

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

public class PlayServicesCheck(
    private val context: Context
) : () -> Boolean {

    override fun invoke(): Boolean {
        val result = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }

}
