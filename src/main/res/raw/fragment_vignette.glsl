precision mediump float;
varying vec2 texCoord;
uniform sampler2D iChannel0;
uniform float innerRadius;
uniform float outerRadius;

void main() {
    vec4 c = texture2D(iChannel0, texCoord);
    float r = distance(texCoord, vec2(0.5));
    float v = 1.0 - smoothstep(innerRadius, max(outerRadius, innerRadius + 0.0001), r);
    gl_FragColor = vec4(c.rgb * v, c.a);
}
