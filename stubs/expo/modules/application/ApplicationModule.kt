// Stand-in for expo-application's ApplicationModule: the install times come from Android's package
// manager; the install referrer needs the app store's service, which can't be had, so there is none.
package expo.modules.application

import android.content.Context

class ApplicationModule(private val context: Context) {
    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    fun getInstallReferrerAsync(): String? = null

    fun getInstallationTimeAsync() = packageInfo.firstInstallTime.toDouble()

    fun getLastUpdateTimeAsync() = packageInfo.lastUpdateTime.toDouble()
}
