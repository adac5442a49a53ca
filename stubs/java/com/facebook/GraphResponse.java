// Stand-in for com.facebook.GraphResponse: the response that comes with a Graph answer. The app
// reads the answer's JSON object only, so the response carries nothing more.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
