/*
 * Parses an anim XML resource into an Animation tree. loadAnimation opens the resource parser,
 * hands it to the recursive createAnimationFromXml and closes it whether or not parsing succeeds,
 * turning parse and I/O failures into Resources.NotFoundException. Each start tag becomes one
 * animation built from the attributes of that tag. A set tag recurses so that its children are
 * added to it, and any other unknown tag name is loaded as a class.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Loads an anim resource like AnimationUtils, and also accepts tags that name an Animation class
 * (such as Rotate3dAnimation), built through its (Context, AttributeSet) constructor.
 */
public final class OptAnimationLoader {

    private OptAnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            // One AttributeSet wraps the parser and is passed down the whole recursion, so each
            // constructor reads the attributes of the tag the parser is on when it runs.
            return createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (XmlPullParserException | IOException e) {
            Resources.NotFoundException rnf = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x" + Integer.toHexString(id));
            // The parser failure is kept as the cause, so the trace shows both the resource id in
            // hex and the underlying error.
            rnf.initCause(e);
            throw rnf;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    private static Animation createAnimationFromXml(Context c, XmlPullParser parser, AnimationSet parent,
                                                    AttributeSet attrs) throws XmlPullParserException, IOException {
        Animation anim = null;
        // The starting depth lets each level stop at its own closing tag: end tags deeper than
        // this depth are passed over, and the loop ends at the end tag at this depth or at the end
        // of the document.
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "set":
                    anim = new AnimationSet(c, attrs);
                    // The recursive call reads the set's children up to the set's closing tag and
                    // adds them to it; its return value is not needed because anim already holds
                    // the set.
                    createAnimationFromXml(c, parser, (AnimationSet) anim, attrs);
                    break;
                case "alpha":
                    anim = new AlphaAnimation(c, attrs);
                    break;
                case "scale":
                    anim = new ScaleAnimation(c, attrs);
                    break;
                case "rotate":
                    anim = new RotateAnimation(c, attrs);
                    break;
                case "translate":
                    anim = new TranslateAnimation(c, attrs);
                    break;
                default:
                    try {
                        // Any other tag name must be a fully qualified class with a public
                        // (Context, AttributeSet) constructor. A missing class, a missing
                        // constructor, a failing constructor or a class that is not an Animation
                        // all end in a RuntimeException naming the tag.
                        anim = (Animation) Class.forName(name).getConstructor(Context.class, AttributeSet.class)
                                .newInstance(c, attrs);
                    } catch (Exception e) {
                        throw new RuntimeException("Unknown animation name: " + name, e);
                    }
            }
            if (parent != null) {
                parent.addAnimation(anim);
            }
        }
        // When there are several top-level tags only the last one is returned, while inside a set
        // every child is added. When there is no start tag at all, the result is null.
        return anim;
    }
}
