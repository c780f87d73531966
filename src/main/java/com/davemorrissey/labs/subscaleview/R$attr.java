package com.davemorrissey.labs.subscaleview;

/**
 * <p>Declares the attributes used by subscaling view library</p>
 * <p>These attributes allow the users to configure the image view
 * directly from their XML files.</p>
 */
public final class R$attr {

    /**
     * The image resource to display.
     *
     * <pre>
     * {@code
     * app:src="@drawable/my_image"
     * }
     * </pre>
     */
    public static final int src = 2130772409;

    /**
     * The name of the asset. must be on the assets/ folder
     *
     * <pre>
     * {@code
     * app:assetName="images/my_image.png"
     * }
     * </pre>
     */
    public static final int assetName = 2130772410;

    /**
     * Set to false if you don't want to enable panning
     *
     * <pre>
     * {@code
     * app:panEnabled="false"
     * }
     * </pre>
     */
    public static final int panEnabled = 2130772411;

    /**
     * Set to false if you don't want to enable zooming
     *
     * <pre>
     * {@code
     * app:zoomEnabled="false"
     * }
     * </pre>
     */
    public static final int zoomEnabled = 2130772412;

    /**
     * Set to false if you don't want to enable quick scaling
     *
     * <pre>
     * {@code
     * app:quickScaleEnabled="false"
     * }
     * </pre>
     */
    public static final int quickScaleEnabled = 2130772413;

    /**
     * Define the color of tile background color
     *
     * <pre>
     * {@code
     * app:tileBackgroundColor="@color/colorPrimary"
     * }
     * </pre>
     */
    public static final int tileBackgroundColor = 2130772414;

}
