package platform.kit.mobile.core.app.data.usecase

/**
 * A slot of SettingsViewModelFactory that the settings screen does not use: no member of it is called anywhere.
 */
interface SettingsUseCase
