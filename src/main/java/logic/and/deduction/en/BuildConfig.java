package logic.and.deduction.en;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
