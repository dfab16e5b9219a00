package com.dalrinex.base.profile.api

/**
 * The v2 involvement API, created by ApiClient.
 */
interface InvolvementInterface
