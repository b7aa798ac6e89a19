// Stand-in for the VideoHandle video-editing library: runs the system's ffmpeg on a worker thread.
package VideoHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EpEditor {
    public static class OutputOption {
        /**
         * Only the output path is kept here, while EpMedia's OutputOption also carries the output
         * width, height, frame rate and bit rate.
         */
        final String out;

        public OutputOption(String outPath) {
            out = outPath;
        }
    }

    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        merge(Collections.singletonList(video), option, listener);
    }

    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        new Thread(() -> {
            try {
                listener.onProgress(0);
                if (run(videos, option, listener) == 0 && new File(option.out).exists()) listener.onSuccess();
                else listener.onFailure();
            } catch (Exception e) {
                listener.onFailure();
            }
        }).start();
    }

    private static int run(List<EpVideo> vs, OutputOption o, OnEditorListener l) throws Exception {
        List<String> a = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-nostats", "-progress", "pipe:1"));
        StringBuilder g = new StringBuilder(), cat = new StringBuilder();
        int n = vs.size(), k = n;
        boolean gif = o.out.toLowerCase().endsWith(".gif"), audio = n > 1;
        float total = 0;
        for (EpVideo v : vs) {
            if (v.duration > 0) a.addAll(Arrays.asList("-ss", "" + v.start, "-t", "" + v.duration));
            a.add("-i");
            a.add(v.path);
            String t = v.duration > 0 ? "" + v.duration : probe(v.path, "-show_entries", "format=duration");
            if (t.matches("[0-9.]+")) total += Float.parseFloat(t);
            if (n > 1) audio &= !probe(v.path, "-select_streams", "a", "-show_entries", "stream=index").isEmpty();
        }
        String[] first = probe(vs.get(0).path, "-select_streams", "v:0", "-show_entries", "stream=width,height,r_frame_rate").split(",");
        String cur = "";
        for (int i = 0; i < n; i++) {
            EpVideo v = vs.get(i);
            cur = "[" + i + ":v]";
            if (!v.filters.isEmpty()) cur = step(g, cur, String.join(",", v.filters));
            for (EpDraw d : v.draws) {
                a.add("-i");
                a.add(d.path);
                String p = step(g, "[" + k++ + ":v]", "scale=" + (int) d.width + ":" + (int) d.height);
                cur = step(g, cur + p, "overlay=" + d.x + ":" + d.y);
            }
            if (n > 1) cur = step(g, cur, "scale=" + first[0] + ":" + first[1] + ",setsar=1,fps=" + first[2]);
            cat.append(cur).append(audio ? "[" + i + ":a]" : "");
        }
        if (n > 1) {
            g.append(cat).append("concat=n=").append(n).append(":v=1:a=").append(audio ? "1[v][a];" : "0[v];");
            cur = "[v]";
        }
        g.append(cur).append("null[out]");
        a.addAll(Arrays.asList("-filter_complex", g.toString(), "-map", "[out]"));
        if (!gif && (audio || n == 1)) a.addAll(Arrays.asList("-map", audio ? "[a]" : "0:a?"));
        a.add(o.out);
        Process p = new ProcessBuilder(a).redirectErrorStream(true).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String s; (s = r.readLine()) != null; )
            if (s.startsWith("out_time_us=") && total > 0 && Character.isDigit(s.charAt(12)))
                l.onProgress(Math.min(1, Long.parseLong(s.substring(12)) / 1e6f / total));
        return p.waitFor();
    }

    private static String step(StringBuilder g, String in, String filter) {
        String out = "[x" + g.length() + "]";
        g.append(in).append(filter).append(out).append(';');
        return out;
    }

    private static String probe(String path, String... args) throws Exception {
        List<String> a = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-of", "csv=p=0"));
        a.addAll(Arrays.asList(args));
        a.add(path);
        Process p = new ProcessBuilder(a).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String s = r.readLine();
        p.waitFor();
        return s == null ? "" : s.trim();
    }
}
