// Stand-in for Amplify's Notifications category (Pinpoint push can't be reached): the members the app calls.
package com.amplifyframework.notifications

class NotificationsCategory
