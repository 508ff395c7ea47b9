package unnamed

// The host's types under the names that the project's modules and packages use.
typealias ExpoModule = expo.modules.kotlin.modules.Module
typealias ModuleDefinition = expo.modules.kotlin.modules.ModuleDefinition
typealias ModulePackage = expo.modules.core.interfaces.Package
