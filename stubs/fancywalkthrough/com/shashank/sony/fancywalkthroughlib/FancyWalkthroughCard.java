// Stands in, in this app, for the FancyWalkthrough library (shashank.sony): one walkthrough page,
// an icon with a title and a description, and how to draw them.
package com.shashank.sony.fancywalkthroughlib;

public class FancyWalkthroughCard {

    final String titulo;
    final String descripcion;
    final int icono;
    /** Colour resources; 0 means not set. */
    int colorFondo, colorTitulo, colorDescripcion;
    float tamanoDescripcion = 14;
    /** width, height, marginTop, marginLeft, marginRight, marginBottom in pixels; null: the icon's own size. */
    int[] paramsIcono;

    public FancyWalkthroughCard(String title, String description, int iconRes) {
        titulo = title;
        descripcion = description;
        icono = iconRes;
    }

    public void setBackgroundColor(int colorRes) {
        colorFondo = colorRes;
    }

    public void setIconLayoutParams(int width, int height, int marginTop, int marginLeft, int marginRight, int marginBottom) {
        paramsIcono = new int[]{width, height, marginTop, marginLeft, marginRight, marginBottom};
    }

    public void setTitleColor(int colorRes) {
        colorTitulo = colorRes;
    }

    public void setDescriptionColor(int colorRes) {
        colorDescripcion = colorRes;
    }

    /** Size in sp. */
    public void setDescriptionTextSize(float sp) {
        tamanoDescripcion = sp;
    }
}
