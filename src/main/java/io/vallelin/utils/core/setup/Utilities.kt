package io.vallelin.utils.core.setup

import io.vallelin.utils.core.serialization.Serializer

/** Shared helpers handed to the SDK's modules. */
class Utilities(val serializer: Serializer)
