/*
 * Stand-in back-end: one area of sqlKeys (e.g. login and menu, news, upgrade).
 * An area registers its handlers in register(); it is found through
 * stubs/server/resources/META-INF/services/standin.server.Area (one class name a line), so a new
 * area needs a new class, a line there and, for its own tables and rows, resources/sql/<ClassName>.sql.
 */
package standin.server;

public interface Area {
    void register(Registry keys);
}
