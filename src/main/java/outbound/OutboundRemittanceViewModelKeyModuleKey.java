/*
 * One string constant, the same value as OutboundRemittanceViewModelBindsKey.key.
 */
package outbound;

/**
 * Key of OutboundRemittanceViewModel in the map of view models the component can build: the class name.
 */
public final class OutboundRemittanceViewModelKeyModuleKey {
    public static final String key = "app.outbound.OutboundRemittanceViewModel";
}
