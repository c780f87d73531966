// Stand-in for Homage (me.oriley:homage, not served by any registry). It reads the licence list from
// an XML resource of this plain form:
//   <licenses>
//       <license key="picasso" name="Picasso" url="https://..." description="Apache License 2.0 ..."/>
//   </licenses>
// addLicense() adds one more entry of the same four fields; refreshLibraries() (re)builds the list.
package me.oriley.homage;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Homage {

    public static final class Library {
        public final String key, name, url, description;

        Library(String key, String name, String url, String description) {
            this.key = key;
            this.name = name;
            this.url = url;
            this.description = description;
        }
    }

    private final Context context;
    private final int licensesXml;
    private final List<Library> added = new ArrayList<>();
    private final List<Library> libraries = new ArrayList<>();

    public Homage(Context context, int licensesXml) {
        this.context = context;
        this.licensesXml = licensesXml;
    }

    public void addLicense(String key, String name, String url, String description) {
        added.add(new Library(key, name, url, description));
    }

    public void refreshLibraries() {
        libraries.clear();
        XmlResourceParser parser = context.getResources().getXml(licensesXml);
        try {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG && "license".equals(parser.getName())) {
                    libraries.add(new Library(parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "url"), parser.getAttributeValue(null, "description")));
                }
            }
        } catch (Exception e) {
            Log.e("Homage", "Cannot read the licence list", e);
        } finally {
            parser.close();
        }
        libraries.addAll(added);
    }

    public List<Library> getLibraries() {
        return libraries;
    }
}
