package com.davemorrissey.labs.subscaleview;

/**
 * <p>Declares the styles used by subscaling image view library.</p>
 */
public final class R$styleable {

    /**
     * The attributes of the SubsamplingScaleImageView styleable, in index order.
     * <p/>
     * {@link R$styleable#SubsamplingScaleImageView_src}
     */
    public static final int[] SubsamplingScaleImageView = {
            R$attr.src,
            R$attr.assetName,
            R$attr.panEnabled,
            R$attr.zoomEnabled,
            R$attr.quickScaleEnabled,
            R$attr.tileBackgroundColor
    };

    /**
     * Index of the <code>src</code> attribute in {@link #SubsamplingScaleImageView}.
     */
    public static final int SubsamplingScaleImageView_src = 0;

    /**
     * Index of the <code>assetName</code> attribute in {@link #SubsamplingScaleImageView}.
     */
    public static final int SubsamplingScaleImageView_assetName = 1;

    /**
     * Index of the <code>panEnabled</code> attribute in {@link #SubsamplingScaleImageView}.
     */
    public static final int SubsamplingScaleImageView_panEnabled = 2;

    /**
     * Index of the <code>zoomEnabled</code> attribute in {@link #SubsamplingScaleImageView}.
     */
    public static final int SubsamplingScaleImageView_zoomEnabled = 3;

    /**
     * Index of the <code>quickScaleEnabled</code> attribute in {@link #SubsamplingScaleImageView}.
     */
    public static final int SubsamplingScaleImageView_quickScaleEnabled = 4;

    /**
     * Index of the <code>tileBackgroundColor</code> attribute in {@link #SubsamplingScaleImageView}.
     */
    public static final int SubsamplingScaleImageView_tileBackgroundColor = 5;

}
