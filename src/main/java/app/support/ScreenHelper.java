package app.support;

/** The helper TenantScreeningReview keeps for its screen. */
public final class ScreenHelper {
}
