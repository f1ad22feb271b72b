// Stand-in of the app's backend (macs_kindy): class pages (news feed, notices, members, timetable, health, recipes, school news and albums, growth templates).
package server;

/** Handlers of class pages (news feed, notices, members, timetable, health, recipes, school news and albums, growth templates); result = result_data. */
class Classes {
    private final Store db;
    private final Accounts accounts;

    Classes(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }
}
