package co.implus.adloader;

/**
 * Part of the stand-in for the maker's ad module: banner heights in dp.
 */
public enum ImplusAdSize {
    height_50(50), height_250(250);

    final int heightDp;

    ImplusAdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
