package vodapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's VOD API server: answers each endpoint from vod-data.json beside this
 * file, keeps the favourites it toggles, refuses unknown ids with 404, serves the series image and
 * keeps the parameters of each request it answered.
 */
public class VodApiServer
{
    static final String DIR = "stubs/vodapi/";

    /**
     * One entry a request: the endpoint, then its parameters.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Set<String> favourites = Collections.synchronizedSet(new HashSet<>());
    private final JSONObject data;
    private final HttpServer server;
    private final String imageBaseUrl;

    /**
     * Serves the API at apiBaseUrl, the address that the app's settings give, and the images
     * under /images/ of the same host.
     */
    public VodApiServer(String apiBaseUrl) throws Exception
    {
        URL url = new URL(apiBaseUrl);
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "vod-data.json")), StandardCharsets.UTF_8));
        imageBaseUrl = new URL(url, "/images/").toString();
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> answer(exchange, url.getPath()));
        server.createContext("/images/", exchange -> send(exchange, 200, Files.readAllBytes(Paths.get(DIR + exchange.getRequestURI().getPath().substring(8)))));
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String apiPath) throws IOException
    {
        String endpoint = exchange.getRequestURI().getPath().substring(apiPath.length());
        Map<String, String> params = new TreeMap<>();

        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
        {
            String[] nameValue = pair.split("=", 2);

            if (nameValue.length == 2)
            {
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }

        requests.add(endpoint + " " + params);
        JSONObject json = null;

        try
        {
            json = answerFor(endpoint, params);
        }
        catch (Exception e)
        {
            // A missing or wrong parameter is refused like an unknown id.
        }

        send(exchange, json == null ? 404 : 200, (json == null ? "{}" : json.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns null for an unknown endpoint or id.
     */
    private JSONObject answerFor(String endpoint, Map<String, String> params) throws Exception
    {
        switch (endpoint)
        {
            case "channels":
                return new JSONObject().put("results", data.getJSONArray("channels"));
            case "paymentMethods":
                return data.getJSONObject("payments");
            case "series":
                JSONObject series = data.getJSONObject("series").optJSONObject(params.get("seriesId"));
                return series == null ? null : new JSONObject(series.toString()).put("image", imageBaseUrl + series.getString("image"));
            case "episodes":
                JSONArray episodes = data.getJSONObject("seasons").optJSONArray(params.get("seasonId"));
                return episodes == null ? null : new JSONObject().put("results", episodes);
            case "watchedEpisodes":
                return watchedEpisodes(data.getJSONObject("series").optJSONObject(params.get("seriesId")));
            case "favourites/edit":
                return editFavourite(params.get("itemId"), params.get("itemType"));
            default:
                return null;
        }
    }

    /**
     * The watch progress of every episode of the series that has one.
     */
    private JSONObject watchedEpisodes(JSONObject series) throws Exception
    {
        if (series == null)
        {
            return null;
        }

        JSONArray watched = new JSONArray();
        JSONArray seasons = series.getJSONArray("seasons");

        for (int i = 0; i < seasons.length(); i++)
        {
            JSONArray episodes = data.getJSONObject("seasons").getJSONArray("" + seasons.getInt(i));

            for (int j = 0; j < episodes.length(); j++)
            {
                int episodeId = episodes.getJSONObject(j).getInt("id");
                JSONObject progress = data.getJSONObject("progress").optJSONObject("" + episodeId);

                if (progress != null)
                {
                    watched.put(new JSONObject(progress.toString()).put("episodeId", episodeId).put("seasonId", seasons.getInt(i)));
                }
            }
        }

        return new JSONObject().put("watchedEpisodes", watched);
    }

    /**
     * Item type 1 is a series, 2 an episode. A known item is added to the favourites, or removed
     * when it is there already.
     */
    private JSONObject editFavourite(String itemId, String itemType) throws Exception
    {
        boolean known = itemType.equals("1") && data.getJSONObject("series").has(itemId);

        for (Iterator<String> seasonIds = data.getJSONObject("seasons").keys(); seasonIds.hasNext(); )
        {
            JSONArray episodes = data.getJSONObject("seasons").getJSONArray(seasonIds.next());

            for (int i = 0; i < episodes.length(); i++)
            {
                known |= itemType.equals("2") && itemId.equals("" + episodes.getJSONObject(i).getInt("id"));
            }
        }

        if (!known)
        {
            return null;
        }

        String key = itemType + ":" + itemId;

        if (!favourites.remove(key))
        {
            favourites.add(key);
        }

        return new JSONObject().put("success", true);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(status, body.length);

        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
