// Stand-in for the topic operation of Firebase Messaging (unsubscribe from a topic) under its
// minified name (the Firebase stand-ins work locally).
package e.f.e.z;

public class r {

    public final String topic;

    public r(String topic) {
        this.topic = topic;
    }
}
