package io.heap.core.entitlement.contract

import entitlement.Entitlement

/**
 * Each implementation reports one environment ID and that component's entitlements.
 */
interface EntitlementProvider {

    /**
     * Returns the environment (ID) that this component represents
     */
    val environment: String

    /**
     * Returns the list of Entitlements that this component has
     */
    val entitlements: List<Entitlement>
}
