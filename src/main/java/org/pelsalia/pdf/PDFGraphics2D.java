package org.pelsalia.pdf;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Graphics2D that writes what is drawn as operators of a page's content stream. User space is in
 * points with y running down, as on screen; fonts and images drawn are added to the page's
 * resources. Copies from create() write to the same page.
 */
class PDFGraphics2D extends Graphics2D {

	// A small image's graphics gives the JDK's font metrics, so texts are placed as on screen.
	private static final Graphics2D jdk = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB ).createGraphics();

	private final PDFWriter writer;
	private final PDFObjectResources resources;
	private final StringBuilder out;
	// Fonts already in the page's resources, shared by all copies.
	private final Set<PDFObjectFont> pageFonts;

	private AffineTransform transform = new AffineTransform();
	// Clip in page space, without the transform; null clips nothing.
	private Shape clip = null;
	private Color color = Color.BLACK;
	private Color background = Color.WHITE;
	private Stroke stroke = new BasicStroke();
	private Font font = new Font( "Helvetica", Font.PLAIN, 12 );
	private RenderingHints hints = new RenderingHints( null );


	/**
	 * @param out content stream of the page, one byte per character
	 * @param pageHeight page height in points
	 */
	PDFGraphics2D( PDFWriter writer, PDFObjectResources resources, StringBuilder out, double pageHeight ) {

		this.writer = writer;
		this.resources = resources;
		this.out = out;
		this.pageFonts = new HashSet<PDFObjectFont>();

		// PDF's y runs up from the bottom edge; this flip makes page space run down from the top.
		out.append( "1 0 0 -1 0 " + num( pageHeight ) + " cm\r" );
	}


	private PDFGraphics2D( PDFGraphics2D g ) {

		writer = g.writer;
		resources = g.resources;
		out = g.out;
		pageFonts = g.pageFonts;
		transform = new AffineTransform( g.transform );
		clip = g.clip;
		color = g.color;
		background = g.background;
		stroke = g.stroke;
		font = g.font;
		hints = (RenderingHints)g.hints.clone();
	}


	/**
	 * Formats a number with at most three decimals and a point, whatever the locale: 0.5, 12,
	 * -3.125.
	 */
	static String num( double v ) {

		String s = String.format( Locale.ROOT, "%.3f", v ).replaceAll( "\\.?0+$", "" );

		return s.equals( "-0" ) ? "0" : s;
	}


	// Each drawing is wrapped in q ... Q; the clip is set in page space, then the transform in
	// force makes the following coordinates user space.
	private void begin() {

		out.append( "q\r" );

		if( clip != null )
			out.append( appendPath( clip ) == PathIterator.WIND_EVEN_ODD ? "W* n\r" : "W n\r" );

		if( transform.isIdentity() )
			return;

		double[] m = new double[ 6 ];

		transform.getMatrix( m );

		out.append( num( m[ 0 ] ) + " " + num( m[ 1 ] ) + " " + num( m[ 2 ] ) + " " + num( m[ 3 ] ) + " " + num( m[ 4 ] ) + " " + num( m[ 5 ] ) + " cm\r" );
	}


	// Appends the outline as path operators and returns its winding rule.
	private int appendPath( Shape s ) {

		PathIterator it = s.getPathIterator( null );

		double[] c = new double[ 6 ];
		double x = 0, y = 0, x0 = 0, y0 = 0;

		for( ; !it.isDone(); it.next() ) {

			switch( it.currentSegment( c ) ) {

				case PathIterator.SEG_MOVETO:
					out.append( num( c[ 0 ] ) + " " + num( c[ 1 ] ) + " m\r" );
					x = x0 = c[ 0 ];
					y = y0 = c[ 1 ];
					break;

				case PathIterator.SEG_LINETO:
					out.append( num( c[ 0 ] ) + " " + num( c[ 1 ] ) + " l\r" );
					x = c[ 0 ];
					y = c[ 1 ];
					break;

				case PathIterator.SEG_QUADTO:
					// PDF has cubic curves only: both cubic control points lie two thirds of the
					// way from an end point to the quadratic one.
					out.append( num( x + 2 * ( c[ 0 ] - x ) / 3 ) + " " + num( y + 2 * ( c[ 1 ] - y ) / 3 ) + " "
							+ num( c[ 2 ] + 2 * ( c[ 0 ] - c[ 2 ] ) / 3 ) + " " + num( c[ 3 ] + 2 * ( c[ 1 ] - c[ 3 ] ) / 3 ) + " "
							+ num( c[ 2 ] ) + " " + num( c[ 3 ] ) + " c\r" );
					x = c[ 2 ];
					y = c[ 3 ];
					break;

				case PathIterator.SEG_CUBICTO:
					out.append( num( c[ 0 ] ) + " " + num( c[ 1 ] ) + " " + num( c[ 2 ] ) + " " + num( c[ 3 ] ) + " "
							+ num( c[ 4 ] ) + " " + num( c[ 5 ] ) + " c\r" );
					x = c[ 4 ];
					y = c[ 5 ];
					break;

				case PathIterator.SEG_CLOSE:
					out.append( "h\r" );
					x = x0;
					y = y0;
					break;
			}
		}

		return it.getWindingRule();
	}


	private static String rgb( Color c ) {

		return num( c.getRed() / 255.0 ) + " " + num( c.getGreen() / 255.0 ) + " " + num( c.getBlue() / 255.0 );
	}


	@Override
	public void draw( Shape s ) {

		begin();

		if( stroke instanceof BasicStroke ) {

			BasicStroke bs = (BasicStroke)stroke;

			// Java numbers caps and joins as PDF does: butt, round, square and miter, round, bevel.
			out.append( num( bs.getLineWidth() ) + " w " + bs.getEndCap() + " J " + bs.getLineJoin() + " j\r" );
		}

		out.append( rgb( color ) + " RG\r" );

		appendPath( s );

		out.append( "S\rQ\r" );
	}


	@Override
	public void fill( Shape s ) {

		begin();

		out.append( rgb( color ) + " rg\r" );
		out.append( appendPath( s ) == PathIterator.WIND_EVEN_ODD ? "f*\rQ\r" : "f\rQ\r" );
	}


	@Override
	public void drawString( String str, float x, float y ) {

		PDFObjectFont f = writer.getFont( font.getStyle() );

		if( pageFonts.add( f ) )
			resources.addFont( f );

		begin();

		out.append( rgb( color ) + " rg\r" );
		// The text matrix turns the glyphs upright again in the flipped space; (x, y) is on the
		// baseline, as in Java.
		out.append( "BT\r/F" + f.getId() + " " + num( font.getSize2D() ) + " Tf\r" );
		out.append( "1 0 0 -1 " + num( x ) + " " + num( y ) + " Tm\r" );
		out.append( PDFObjectFont.toPDFString( str ) + " Tj\rET\rQ\r" );
	}


	@Override
	public void drawString( String str, int x, int y ) {

		drawString( str, (float)x, (float)y );
	}


	/**
	 * Draws the source rectangle of a BufferedImage into the destination rectangle; other images
	 * are not drawn and give false.
	 */
	@Override
	public boolean drawImage( Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer ) {

		if( !( img instanceof BufferedImage ) )
			return false;

		int w = sx2 - sx1;
		int h = sy2 - sy1;

		if( w <= 0 || h <= 0 )
			return true;

		PDFObjectXObject o = writer.addImage( w, h, ( (BufferedImage)img ).getRGB( sx1, sy1, w, h, null, 0, w ) );

		resources.addImage( o );

		begin();

		// The image fills the unit square with its first row at the top, y 1; this maps the
		// square onto the destination, whose top is dy1 in the flipped space.
		out.append( ( dx2 - dx1 ) + " 0 0 " + ( dy1 - dy2 ) + " " + dx1 + " " + dy2 + " cm\r" );
		out.append( "/Im" + o.getImageIndex() + " Do\rQ\r" );

		return true;
	}


	@Override
	public boolean drawImage( Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer ) {

		return drawImage( img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer );
	}


	@Override
	public boolean drawImage( Image img, int x, int y, int width, int height, ImageObserver observer ) {

		return drawImage( img, x, y, x + width, y + height, 0, 0, img.getWidth( observer ), img.getHeight( observer ), observer );
	}


	@Override
	public boolean drawImage( Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer ) {

		return drawImage( img, x, y, width, height, observer );
	}


	@Override
	public boolean drawImage( Image img, int x, int y, ImageObserver observer ) {

		return drawImage( img, x, y, img.getWidth( observer ), img.getHeight( observer ), observer );
	}


	@Override
	public boolean drawImage( Image img, int x, int y, Color bgcolor, ImageObserver observer ) {

		return drawImage( img, x, y, observer );
	}


	@Override
	public void drawLine( int x1, int y1, int x2, int y2 ) {

		draw( new Line2D.Float( x1, y1, x2, y2 ) );
	}


	@Override
	public void drawRect( int x, int y, int width, int height ) {

		draw( new Rectangle( x, y, width, height ) );
	}


	@Override
	public void fillRect( int x, int y, int width, int height ) {

		fill( new Rectangle( x, y, width, height ) );
	}


	@Override
	public void clearRect( int x, int y, int width, int height ) {

		Color c = color;

		color = background;
		fillRect( x, y, width, height );
		color = c;
	}


	@Override
	public void drawRoundRect( int x, int y, int width, int height, int arcWidth, int arcHeight ) {

		draw( new RoundRectangle2D.Float( x, y, width, height, arcWidth, arcHeight ) );
	}


	@Override
	public void fillRoundRect( int x, int y, int width, int height, int arcWidth, int arcHeight ) {

		fill( new RoundRectangle2D.Float( x, y, width, height, arcWidth, arcHeight ) );
	}


	@Override
	public void drawOval( int x, int y, int width, int height ) {

		draw( new Ellipse2D.Float( x, y, width, height ) );
	}


	@Override
	public void fillOval( int x, int y, int width, int height ) {

		fill( new Ellipse2D.Float( x, y, width, height ) );
	}


	@Override
	public void drawArc( int x, int y, int width, int height, int startAngle, int arcAngle ) {

		draw( new Arc2D.Float( x, y, width, height, startAngle, arcAngle, Arc2D.OPEN ) );
	}


	@Override
	public void fillArc( int x, int y, int width, int height, int startAngle, int arcAngle ) {

		fill( new Arc2D.Float( x, y, width, height, startAngle, arcAngle, Arc2D.PIE ) );
	}


	@Override
	public void drawPolygon( int[] xPoints, int[] yPoints, int nPoints ) {

		draw( new Polygon( xPoints, yPoints, nPoints ) );
	}


	@Override
	public void fillPolygon( int[] xPoints, int[] yPoints, int nPoints ) {

		fill( new Polygon( xPoints, yPoints, nPoints ) );
	}


	@Override
	public Graphics create() {

		return new PDFGraphics2D( this );
	}


	@Override
	public void translate( int x, int y ) {

		transform.translate( x, y );
	}


	@Override
	public void translate( double tx, double ty ) {

		transform.translate( tx, ty );
	}


	@Override
	public void rotate( double theta ) {

		transform.rotate( theta );
	}


	@Override
	public void rotate( double theta, double x, double y ) {

		transform.rotate( theta, x, y );
	}


	@Override
	public void scale( double sx, double sy ) {

		transform.scale( sx, sy );
	}


	@Override
	public void shear( double shx, double shy ) {

		transform.shear( shx, shy );
	}


	@Override
	public void transform( AffineTransform tx ) {

		transform.concatenate( tx );
	}


	@Override
	public void setTransform( AffineTransform tx ) {

		transform = new AffineTransform( tx );
	}


	@Override
	public AffineTransform getTransform() {

		return new AffineTransform( transform );
	}


	@Override
	public Shape getClip() {

		if( clip == null )
			return null;

		try {

			return transform.createInverse().createTransformedShape( clip );

		} catch( NoninvertibleTransformException e ) {

			return null;
		}
	}


	@Override
	public Rectangle getClipBounds() {

		Shape c = getClip();

		return c == null ? null : c.getBounds();
	}


	@Override
	public void setClip( Shape s ) {

		clip = ( s == null ) ? null : transform.createTransformedShape( s );
	}


	@Override
	public void setClip( int x, int y, int width, int height ) {

		setClip( new Rectangle( x, y, width, height ) );
	}


	@Override
	public void clip( Shape s ) {

		if( s == null || clip == null ) {

			setClip( s );

		} else {

			Area a = new Area( clip );

			a.intersect( new Area( transform.createTransformedShape( s ) ) );
			clip = a;
		}
	}


	@Override
	public void clipRect( int x, int y, int width, int height ) {

		clip( new Rectangle( x, y, width, height ) );
	}


	@Override
	public Color getColor() {

		return color;
	}


	@Override
	public void setColor( Color c ) {

		if( c != null )
			color = c;
	}


	@Override
	public Paint getPaint() {

		return color;
	}


	/**
	 * Only colours are painted; other paints are ignored.
	 */
	@Override
	public void setPaint( Paint paint ) {

		if( paint instanceof Color )
			color = (Color)paint;
	}


	@Override
	public Color getBackground() {

		return background;
	}


	@Override
	public void setBackground( Color color ) {

		background = color;
	}


	@Override
	public Stroke getStroke() {

		return stroke;
	}


	/**
	 * Line width, caps and joins of a BasicStroke are drawn; dashes are not.
	 */
	@Override
	public void setStroke( Stroke s ) {

		stroke = s;
	}


	@Override
	public Font getFont() {

		return font;
	}


	/**
	 * Every font is drawn as Helvetica of its style and size.
	 */
	@Override
	public void setFont( Font font ) {

		if( font != null )
			this.font = font;
	}


	@Override
	public FontMetrics getFontMetrics( Font f ) {

		return jdk.getFontMetrics( f );
	}


	@Override
	public FontRenderContext getFontRenderContext() {

		return jdk.getFontRenderContext();
	}


	@Override
	public GraphicsConfiguration getDeviceConfiguration() {

		return jdk.getDeviceConfiguration();
	}


	@Override
	public Object getRenderingHint( RenderingHints.Key hintKey ) {

		return hints.get( hintKey );
	}


	@Override
	public void setRenderingHint( RenderingHints.Key hintKey, Object hintValue ) {

		hints.put( hintKey, hintValue );
	}


	@Override
	public void setRenderingHints( Map<?, ?> hints ) {

		this.hints.clear();
		this.hints.putAll( hints );
	}


	@Override
	public void addRenderingHints( Map<?, ?> hints ) {

		this.hints.putAll( hints );
	}


	@Override
	public RenderingHints getRenderingHints() {

		return (RenderingHints)hints.clone();
	}


	@Override
	public Composite getComposite() {

		return AlphaComposite.SrcOver;
	}


	// The album's drawing does not use the following; they do nothing.

	@Override
	public void drawString( AttributedCharacterIterator iterator, float x, float y ) {

	}


	@Override
	public void drawString( AttributedCharacterIterator iterator, int x, int y ) {

	}


	@Override
	public void drawGlyphVector( GlyphVector g, float x, float y ) {

	}


	@Override
	public boolean drawImage( Image img, AffineTransform xform, ImageObserver obs ) {

		return false;
	}


	@Override
	public void drawImage( BufferedImage img, BufferedImageOp op, int x, int y ) {

	}


	@Override
	public void drawPolyline( int[] xPoints, int[] yPoints, int nPoints ) {

	}


	@Override
	public boolean hit( Rectangle rect, Shape s, boolean onStroke ) {

		return false;
	}


	@Override
	public void setComposite( Composite comp ) {

	}


	@Override
	public void setPaintMode() {

	}


	@Override
	public void setXORMode( Color c1 ) {

	}


	@Override
	public void copyArea( int x, int y, int width, int height, int dx, int dy ) {

	}


	@Override
	public void drawRenderedImage( RenderedImage img, AffineTransform xform ) {

	}


	@Override
	public void drawRenderableImage( RenderableImage img, AffineTransform xform ) {

	}


	@Override
	public void dispose() {

	}
}
