/*
 * Suspend extensions on ApplicationModule that forward to its install-referrer, installation-time
 * and last-update-time async getters and return their results untyped.
 */
package unnamed

import expo.modules.application.ApplicationModule

suspend fun ApplicationModule.applicationModuleInstallReferrer(): Any? {
  return getInstallReferrerAsync()
}

suspend fun ApplicationModule.applicationModuleInstallationTime(): Any? {
    return getInstallationTimeAsync()
}

suspend fun ApplicationModule.applicationModuleLastUpdateTime(): Any? {
  return getLastUpdateTimeAsync()
}
