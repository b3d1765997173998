package io.vallelin.consent.network.models.enums

/** The user's answer; its ordinal is the consent_type id on the wire. */
enum class ConsentType { NO_RECORD, CONSENTED, DECLINED }
