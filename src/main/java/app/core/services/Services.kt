package app.core.services

// Built into the products of app.core.factories; nothing reads them yet.

class WarmupConfig

class LoaderSource

class SessionStore
