package app.verification;

/** Told when a verification or sign-in step fails. */
public interface OnVerifiedCallback {

    void onFailure(Exception e);
}
