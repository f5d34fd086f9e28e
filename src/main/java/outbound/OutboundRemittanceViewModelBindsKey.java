/*
 * One string constant, the same value as OutboundRemittanceViewModelKeyModuleKey.key.
 */
package outbound;

/**
 * Key of OutboundRemittanceViewModel in the component's view-model provider map: the class name.
 */
public final class OutboundRemittanceViewModelBindsKey {
    public static final String key = "app.outbound.OutboundRemittanceViewModel";
}
