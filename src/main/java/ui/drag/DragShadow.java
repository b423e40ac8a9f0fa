/*
 * Builds a drag shadow for View drag and drop from a drawing function. onProvideShadowMetrics
 * sizes the shadow from a packed size and puts the touch point at its center. onDrawShadow runs
 * the function against a draw scope aimed at the shadow canvas. The density, packed size and
 * function are all fixed at construction.
 */
package ui.drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import convert.PixelConversion;

import drawscope.CanvasDrawScope;
import drawscope.DrawParams;

import functions.UnaryFunction;

import geometry.SizeUtils;

import graphics.CanvasSupport;
import graphics.DrawCanvas;
import graphics.WrappedCanvas;

import unit.Density;
import unit.DensityContext;
import unit.LayoutDirection;

public final class DragShadow extends View.DragShadowBuilder
{
    public final DensityContext density;
    /**
     * Packed width and height, read back through SizeUtils.width and SizeUtils.height.
     */
    public final long size;
    public final UnaryFunction drawBlock;
    
    public DragShadow(final DensityContext density, final long size, final UnaryFunction drawBlock) {
        this.density = density;
        this.size = size;
        this.drawBlock = drawBlock;
    }
    
    @Override
    public final void onDrawShadow(final Canvas anObject) {
        final CanvasDrawScope drawScope = new CanvasDrawScope();
        final LayoutDirection layoutDirection = LayoutDirection.Ltr;
        final Canvas drawCanvas = CanvasSupport.placeholderCanvas;
        final WrappedCanvas obj = new WrappedCanvas();
        // The framework's shadow canvas is wrapped, so the drawing function draws straight onto
        // it.
        obj.nativeCanvas = anObject;
        // Point the draw scope at the shadow canvas while drawing, then restore it.
        final DrawParams params = drawScope.drawParams;
        final Density previousDensity = params.density;
        final LayoutDirection previousDirection = params.layoutDirection;
        final DrawCanvas previousCanvas = params.canvas;
        final long previousSize = params.size;
        params.density = this.density;
        params.layoutDirection = layoutDirection;
        params.canvas = obj;
        params.size = this.size;
        obj.save();
        this.drawBlock.invoke(drawScope);
        obj.restore();
        // The params are put back only after the block returns, so the block sees the shadow's
        // density, left-to-right direction, canvas and size throughout.
        params.density = previousDensity;
        params.layoutDirection = previousDirection;
        params.canvas = previousCanvas;
        params.size = previousSize;
    }
    
    @Override
    public final void onProvideShadowMetrics(final Point point, final Point point2) {
        final long size = this.size;
        // Each dimension is divided by the density and then passed to roundToPx with that same
        // density, giving whole pixels.
        final int width = PixelConversion.roundToPx(this.density, SizeUtils.width(size) / this.density.getDensity());
        final DensityContext density = this.density;
        point.set(width, PixelConversion.roundToPx(density, SizeUtils.height(size) / density.getDensity()));
        // The touch point is the shadow's center, found with integer division, so a 301 by 200 px
        // shadow gets (150, 100).
        point2.set(point.x / 2, point.y / 2);
    }
}
